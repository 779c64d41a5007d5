/*
 * Wraps a native X.509 extension by handle. Getters forward the handle to static native methods,
 * and destroy frees the native object once and zeroes the handle, with finalize as a fallback.
 */
package com.soldebex.crypto;

/**
 * X.509 extension.
 */
public class X509Extension {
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

	public X509Extension(long impl)
	{
		handle = impl;
	}

	/**
	 *  Returns true if this extension is marked as critical.
	 * @return true if this extension is marked as critical
	 */
	public boolean isCritical() throws com.soldebex.common.PDFNetException
	{
		return IsCritical(handle);
	}

	public long getObjectIdentifier() throws com.soldebex.common.PDFNetException
	{
		// Returns the identifier as a bare long, not as an ObjectIdentifier.
		return GetObjectIdentifier(handle);
	}

	public int[] getData() throws com.soldebex.common.PDFNetException
	{
		// Data comes back as int[], unlike X509Certificate.getData, which returns byte[].
		return GetData(handle);
	}

	
	public String toString() {
		return ToString(handle);
	}

	public long __GetHandle() { return handle; }

	static native boolean IsCritical(long impl);
	static native long GetObjectIdentifier(long impl);
	static native int[] GetData(long impl);
	static native String ToString(long impl);
	static native void Destroy(long handle);
}
