/*
 * Wraps a native attribute type/value pair by handle. destroy releases it once and zeroes the
 * handle, and finalize repeats that as a fallback.
 */
package com.soldebex.crypto;

public class X501AttributeTypeAndValue {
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

	public X501AttributeTypeAndValue(long impl)
	{
		handle = impl;
	}

	/**
	 * Returns the type identifier as a bare long from native code, not wrapped in an
	 * ObjectIdentifier.
	 */
	public long getAttributeTypeOID() throws com.soldebex.common.PDFNetException
	{
		return GetAttributeTypeOID(handle);
	}

	public String getStringValue() throws com.soldebex.common.PDFNetException
	{
		return GetStringValue(handle);
	}

	public long __GetHandle() { return handle; }

	static native long GetAttributeTypeOID(long impl);
	static native String GetStringValue(long impl);
	static native void Destroy(long handle);
}
