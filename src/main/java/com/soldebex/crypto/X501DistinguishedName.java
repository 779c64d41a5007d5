/*
 * Wraps a native distinguished name by handle and answers attribute queries by passing its own
 * handle and an ObjectIdentifier's handle to native methods. destroy and finalize release it the
 * same way the other wrappers do.
 */
package com.soldebex.crypto;

public class X501DistinguishedName {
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

	public X501DistinguishedName(long impl)
	{
		handle = impl;
	}

	public boolean hasAttribute(ObjectIdentifier oid) throws com.soldebex.common.PDFNetException
	{
		// oid must not be null, and a destroyed oid passes handle 0.
		return HasAttribute(handle, oid.__GetHandle());
	}

	public String[] getStringValuesForAttribute(ObjectIdentifier oid) throws com.soldebex.common.PDFNetException
	{
		return GetStringValuesForAttribute(handle, oid.__GetHandle());
	}

	public X501AttributeTypeAndValue[] getAllAttributesAndValues() throws com.soldebex.common.PDFNetException
	{
		// Native code returns one handle per attribute, and each is wrapped in a new
		// X501AttributeTypeAndValue; an empty array yields an empty result.
		long[] t_retVal = GetAllAttributesAndValues(handle);
		X501AttributeTypeAndValue retVal[] = new X501AttributeTypeAndValue[t_retVal.length];
		for (int i = 0; i < t_retVal.length; ++i)
		{
			retVal[i] = new X501AttributeTypeAndValue(t_retVal[i]);
		}
		return retVal;
	}

	public long __GetHandle() { return handle; }

	static native boolean HasAttribute(long impl, long oid);
	static native String[] GetStringValuesForAttribute(long impl, long oid);
	static native long[] GetAllAttributesAndValues(long impl);
	static native void Destroy(long handle);
}
