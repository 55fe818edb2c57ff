/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.VersionSeries (not served by any
 * registry): the versions of one document in the in-memory ObjectStore, newest first, and its
 * reservation. The newest version is the current one; delete() removes the whole series on save().
 */
package com.filenet.api.core;

import com.filenet.api.collection.VersionableSet;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.util.UserContext;
import com.filenet.apiimpl.core.SubSetImpl;

import java.util.ArrayList;
import java.util.List;

public class VersionSeries {

	final List<Document.Stored> versions = new ArrayList<Document.Stored>();
	Document.Stored reservation;
	private boolean delete;

	VersionSeries() {
	}

	public VersionableSet get_Versions() {
		synchronized (ObjectStore.LOCK) {
			List<Object> documents = new ArrayList<Object>();
			for (Document.Stored s : versions) {
				documents.add(new Document(s));
			}
			return new SubSetImpl(Document.class, documents);
		}
	}

	public void delete() {
		delete = true;
	}

	public void save(RefreshMode refreshMode) {
		UserContext.authenticatedUser();
		synchronized (ObjectStore.LOCK) {
			if (delete) {
				delete = false;
				for (Document.Stored s : new ArrayList<Document.Stored>(versions)) {
					remove(s);
				}
			}
		}
	}

	Document.Stored current() {
		return versions.isEmpty() ? null : versions.get(0);
	}

	/** Removes one version or the reservation; the series goes with its last version. */
	void remove(Document.Stored s) {
		s.deleted = true;
		s.store.records.remove(s);
		versions.remove(s);
		if (s == reservation) {
			reservation = null;
		}
		if (versions.isEmpty() && reservation != null) {
			remove(reservation);
		}
	}
}
