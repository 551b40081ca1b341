/*
 * Maps one X.509 certificate to another as a single filtering step.
 */
package minomex;

import java.security.cert.X509Certificate;

public interface CertificateFilter {

    X509Certificate filter(X509Certificate certificate);
}
