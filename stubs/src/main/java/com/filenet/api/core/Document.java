/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.Document (not served by any registry).
 * Each Document object is a client-side copy of one version (or reservation) stored in an in-memory
 * ObjectStore: property, MIME type and content changes, check-in, checkout, cancel checkout and delete
 * wait in the copy until save() applies them to the store. A check-in makes the next major version;
 * an exclusive checkout makes a separate reservation that only its owner may save or check in.
 */
package com.filenet.api.core;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.constants.ReservationType;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;
import com.filenet.api.property.Properties;
import com.filenet.api.util.Id;
import com.filenet.api.util.UserContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Document {

	/** One stored version or reservation; every Document copy of it refers to it. */
	static final class Stored {
		final ObjectStore store;
		final String className;
		final Id id;
		VersionSeries series;
		int major;
		int minor;
		boolean reservation;
		boolean deleted;
		String owner;
		Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
		String mimeType;
		List<Object> content = new ArrayList<Object>();

		Stored(ObjectStore store, String className, Id id) {
			this.store = store;
			this.className = className;
			this.id = id;
		}
	}

	private final ObjectStore store;
	private final String className;
	private final Id id;
	private Stored stored;
	private Properties properties;
	private String mimeType;
	private ContentElementList contentElements;
	private boolean checkin;
	private boolean checkout;
	private boolean cancel;
	private boolean delete;

	Document(ObjectStore store, String className) {
		this.store = store;
		this.className = className;
		this.id = Id.createId();
		this.properties = new Properties(new TreeMap<String, Object>());
		this.contentElements = Factory.ContentElement.createList();
	}

	Document(Stored stored) {
		this.store = stored.store;
		this.className = stored.className;
		this.id = stored.id;
		this.stored = stored;
		load();
	}

	@SuppressWarnings("unchecked")
	private void load() {
		properties = new Properties(stored.values);
		mimeType = stored.mimeType;
		contentElements = Factory.ContentElement.createList();
		contentElements.addAll(stored.content);
		checkin = checkout = cancel = delete = false;
	}

	private void live() {
		if (stored == null || stored.deleted) {
			throw new EngineRuntimeException(ExceptionCode.E_OBJECT_NOT_FOUND, id);
		}
	}

	public String getClassName() {
		return className;
	}

	public Id get_Id() {
		return id;
	}

	public Properties getProperties() {
		return properties;
	}

	public void set_MimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String get_MimeType() {
		return mimeType;
	}

	public void set_ContentElements(ContentElementList contentElements) {
		this.contentElements = contentElements;
	}

	public ContentElementList get_ContentElements() {
		return contentElements;
	}

	public Integer get_MajorVersionNumber() {
		return stored == null ? 0 : stored.major;
	}

	public Integer get_MinorVersionNumber() {
		return stored == null ? 0 : stored.minor;
	}

	public Boolean get_IsReserved() {
		synchronized (ObjectStore.LOCK) {
			return stored != null && stored.series.reservation != null;
		}
	}

	public VersionSeries get_VersionSeries() {
		live();
		return stored.series;
	}

	public Object get_Reservation() {
		synchronized (ObjectStore.LOCK) {
			live();
			return stored.series.reservation == null ? null : new Document(stored.series.reservation);
		}
	}

	public Object get_CurrentVersion() {
		synchronized (ObjectStore.LOCK) {
			live();
			Stored current = stored.series.current();
			if (current == null) {
				throw new EngineRuntimeException(ExceptionCode.E_NO_CURRENT_VERSION, id);
			}
			return new Document(current);
		}
	}

	/** Reads the stored state again, dropping unsaved changes. */
	public void refresh() {
		UserContext.authenticatedUser();
		synchronized (ObjectStore.LOCK) {
			live();
			load();
		}
	}

	/**
	 * Both arguments are ignored here, so every check-in makes the next major version; the engine
	 * makes a minor version when given CheckinType.MINOR_VERSION.
	 */
	public void checkin(AutoClassify autoClassify, CheckinType checkinType) {
		if (stored != null && !stored.reservation) {
			throw new EngineRuntimeException(ExceptionCode.API_NOT_A_RESERVATION, id);
		}
		checkin = true;
	}

	/**
	 * All four arguments are ignored here, so the reservation always gets a newly created Id and
	 * this document's class, values and content; the engine uses a non-null reservationId as the
	 * reservation's Id.
	 */
	public void checkout(ReservationType type, Id reservationId, String reservationClass, Object reservationProperties) {
		checkout = true;
	}

	/** Cancels the reservation of this document's version series (if it has one) on save. */
	public void cancelCheckout() {
		checkin = checkout = delete = false;
		cancel = true;
	}

	public void delete() {
		delete = true;
	}

	/**
	 * The refresh mode is ignored here, so this copy is never re-read after a save; the engine
	 * fetches the saved state back when given RefreshMode.REFRESH.
	 */
	public void save(RefreshMode refreshMode) {
		String user = UserContext.authenticatedUser();
		synchronized (ObjectStore.LOCK) {
			check(user);
			apply(user);
		}
	}

	/** Refuses a save whose pending changes cannot be applied, before anything is changed. */
	void check(String user) {
		if (cancel) {
			return;
		}
		if (stored == null) {
			if (checkout || delete) {
				throw new EngineRuntimeException(ExceptionCode.E_OBJECT_NOT_FOUND, id);
			}
			return;
		}
		live();
		if (checkout && stored.series.reservation != null) {
			throw new EngineRuntimeException(ExceptionCode.E_RESERVATION_EXISTS, id);
		}
		if (stored.reservation && !user.equals(stored.owner)) {
			throw new EngineRuntimeException(ExceptionCode.E_ACCESS_DENIED, user, id);
		}
	}

	void apply(String user) {
		if (cancel) {
			cancel = false;
			if (stored != null && stored.series.reservation != null) {
				stored.series.remove(stored.series.reservation);
			}
			return;
		}
		Date now = new Date();
		if (stored == null) {
			// A new document; without a check-in it is stored as minor version 0.1.
			stored = new Stored(store, className, id);
			stored.series = new VersionSeries();
			stored.minor = 1;
			properties.putObjectValue("Creator", user);
			properties.putObjectValue("DateCreated", now);
			store.records.add(stored);
			stored.series.versions.add(stored);
		} else if (delete) {
			delete = false;
			stored.series.remove(stored);
			return;
		}
		properties.putObjectValue("LastModifier", user);
		properties.putObjectValue("DateLastModified", now);
		stored.values = properties.toMap();
		stored.mimeType = mimeType;
		stored.content = new ArrayList<Object>(contentElements);
		if (checkin) {
			int major = 0;
			for (Stored v : stored.series.versions) {
				major = Math.max(major, v.major);
			}
			if (stored.reservation) {
				stored.reservation = false;
				stored.series.reservation = null;
				stored.series.versions.add(0, stored);
			}
			stored.major = major + 1;
			stored.minor = 0;
		}
		if (checkout) {
			Stored r = new Stored(store, className, Id.createId());
			r.series = stored.series;
			r.reservation = true;
			r.owner = user;
			r.major = stored.major;
			r.minor = stored.minor + 1;
			r.values = new TreeMap<String, Object>(stored.values);
			r.values.put("Creator", user);
			r.values.put("DateCreated", now);
			r.mimeType = stored.mimeType;
			r.content = new ArrayList<Object>(stored.content);
			stored.series.reservation = r;
			store.records.add(r);
		}
		checkin = checkout = false;
	}
}
