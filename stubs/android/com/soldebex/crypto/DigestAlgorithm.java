// Stand-in for com.soldebex.crypto.DigestAlgorithm of the PDF SDK, which can't be had. The first
// commit's X509Certificate hands value to the SDK's native library (also not to be had); the
// number only has to name the digest.
package com.soldebex.crypto;

public enum DigestAlgorithm {
    e_sha256(256);

    public final int value;

    DigestAlgorithm(int value) {
        this.value = value;
    }
}
