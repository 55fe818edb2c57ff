package br.com.ixvatia.bsad.filenet.ecm.dao.ce;

import com.filenet.api.core.Domain;
import com.filenet.api.core.Factory;

/**
 * The Class EcmDomain.
 */
public class EcmDomain {

    /** The domain. */
    private Domain domain;

    /**
     * Instantiates a new EcmDomain.
     *
     * @param connection o
     * @param domainName o
     */
    public EcmDomain(EcmConnection connection, String domainName) {
        super();
        // getInstance only builds a local reference with no server round trip, so a wrong domain
        // name surfaces on first use.
        this.domain = Factory.Domain.getInstance(connection.getNativeConnection(), domainName);
    }

    /**
     * Retorna o dominio nativo do IBM FileNet P8 CE.
     *
     * @return Domain
     */
    protected Domain getNativeDomain() {
        return domain;
    }
}
