package br.com.ixvatia.bsad.filenet.ecm.dao.ce;

import com.filenet.api.core.Factory;
import com.filenet.api.core.ObjectStore;

/**
 * The Class EcmObjectStore.
 *
 */
public class EcmObjectStore {

    /** The Implementa o atributo ObjectStore. */
    private ObjectStore objectStore;

    /**
     * Instantiates um novo EcmObjectStore.
     *
     * @param ecmDomain o
     * @param objectStoreName o
     */
    public EcmObjectStore(EcmDomain ecmDomain, String objectStoreName) {
        super();
        // As with the domain, this makes a reference without fetching from the server. A bad
        // object store name fails only when the store is first accessed.
        this.objectStore = Factory.ObjectStore.getInstance(ecmDomain.getNativeDomain(), objectStoreName);
    }

    /**
     * Retorna o ObjectStoreNativo do IBM FileNet P8 CE.
     *
     * @return ObjectStore
     */
    protected ObjectStore getNativeObjectStore() {
        return this.objectStore;
    }
}
