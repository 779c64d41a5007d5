/*
 * Wraps a native X.509 certificate by handle and exposes its fields: issuer and subject names as
 * new wrapper objects, validity bounds as epoch-time longs, version, serial number, raw data,
 * fingerprint and extensions. Each getter passes the handle to a static native method. destroy
 * frees the native object once and zeroes the handle, with finalize as a fallback.
 */
package com.soldebex.crypto;

public class X509Certificate {
	private long handle;

	public void destroy() throws com.soldebex.common.PDFNetException {
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		}
	}

	protected void finalize() throws Throwable {
		destroy();
	}

	public X509Certificate(long impl)
	{
		handle = impl;
	}

	public X501DistinguishedName getIssuerField() throws com.soldebex.common.PDFNetException
	{
		// Each call wraps a fresh handle, so two calls give two separate X501DistinguishedName
		// objects.
		return new X501DistinguishedName(GetIssuerField(handle));
	}

	public X501DistinguishedName getSubjectField() throws com.soldebex.common.PDFNetException
	{
		return new X501DistinguishedName(GetSubjectField(handle));
	}

	public long getNotBeforeEpochTime() throws com.soldebex.common.PDFNetException
	{
		return GetNotBeforeEpochTime(handle);
	}

	public long getNotAfterEpochTime() throws com.soldebex.common.PDFNetException
	{
		return GetNotAfterEpochTime(handle);
	}

	public int getRawX509VersionNumber() throws com.soldebex.common.PDFNetException
	{
		// Returned as the raw int from native code, with no adjustment.
		return GetRawX509VersionNumber(handle);
	}

	
	/**
	 * Unlike the other getters, it declares no PDFNetException.
	 */
	public String toString() {
		return ToString(handle);
	}

	public String getFingerprint(DigestAlgorithm algorithm) throws com.soldebex.common.PDFNetException
	{
		return GetFingerprint(handle, algorithm.value);
	}

	public String getFingerprint() throws com.soldebex.common.PDFNetException
	{
		// Defaults to SHA-256, so getFingerprint() equals
		// getFingerprint(DigestAlgorithm.e_sha256).
		return getFingerprint(DigestAlgorithm.e_sha256);
	}

	public byte[] getSerialNumber() throws com.soldebex.common.PDFNetException
	{
		return GetSerialNumber(handle);
	}

	public X509Extension[] getExtensions() throws com.soldebex.common.PDFNetException
	{
		// One X509Extension is made per native handle, and an empty handle array gives an empty
		// result.
		long[] t_retVal = GetExtensions(handle);
		X509Extension retVal[] = new X509Extension[t_retVal.length];
		for (int i = 0; i < t_retVal.length; ++i)
		{
			retVal[i] = new X509Extension(t_retVal[i]);
		}
		return retVal;
	}

	public byte[] getData() throws com.soldebex.common.PDFNetException
	{
		return GetData(handle);
	}

	public long __GetHandle() { return handle; }

	static native long GetIssuerField(long impl);
	static native long GetSubjectField(long impl);
	static native long GetNotBeforeEpochTime(long impl);
	static native long GetNotAfterEpochTime(long impl);
	static native int GetRawX509VersionNumber(long impl);
	static native String ToString(long impl);
	static native String GetFingerprint(long impl, int algorithm);
	static native byte[] GetSerialNumber(long impl);
	static native long[] GetExtensions(long impl);
	static native byte[] GetData(long impl);
	static native void Destroy(long handle);
}
