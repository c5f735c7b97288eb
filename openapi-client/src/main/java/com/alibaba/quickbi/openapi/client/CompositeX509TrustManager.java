/*
 * Asks its trust managers in list order and stops at the first whose check returns normally; a
 * refusal just moves on to the next, and only when all refuse does one new CertificateException go
 * up, without the earlier ones as its cause. getAcceptedIssuers joins the issuers of all managers.
 */
package com.alibaba.quickbi.openapi.client;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a certificate chain when any of its trust managers does, or always when ignoreSSLCert is
 * set.
 */
public class CompositeX509TrustManager implements X509TrustManager {

    /**
     * Kept as passed; an empty list makes every check fail unless ignoreSSLCert is set.
     */
    private final List<X509TrustManager> trustManagers;

    /**
     * Mutable after construction; a change holds for every later check.
     */
    private boolean ignoreSSLCert = false;

    public CompositeX509TrustManager(List<X509TrustManager> trustManagers) {
        this.trustManagers = trustManagers;
    }

    public void setIgnoreSSLCert(boolean ignoreSSLCert) {
        this.ignoreSSLCert = ignoreSSLCert;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain, authType, false);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain, authType, true);
    }

    private void check(X509Certificate[] chain, String authType, boolean server) throws CertificateException {
        // Tested before any manager, so when set no trust manager is consulted at all.
        if (ignoreSSLCert) {
            return;
        }
        for (X509TrustManager trustManager : trustManagers) {
            try {
                if (server) {
                    trustManager.checkServerTrusted(chain, authType);
                } else {
                    trustManager.checkClientTrusted(chain, authType);
                }
                return;
            } catch (CertificateException ignored) {
            }
        }
        throw new CertificateException("None of the trust managers trusts this certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> issuers = new ArrayList<X509Certificate>();
        // Issuers that several managers share are kept once per manager.
        for (X509TrustManager trustManager : trustManagers) {
            issuers.addAll(Arrays.asList(trustManager.getAcceptedIssuers()));
        }
        return issuers.toArray(new X509Certificate[0]);
    }
}
