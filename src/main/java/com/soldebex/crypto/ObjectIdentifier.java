/*
 * Wraps a native object identifier referenced by a long handle. Constructors get that handle from
 * a Predefined value, a raw int array, or an existing handle, and the query passes it to a static
 * native method. destroy frees the native side once and zeroes the handle, so later calls are
 * no-ops, and finalize calls it when the object is collected.
 */
package com.soldebex.crypto;

public class ObjectIdentifier {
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

	/**
	 * Skips 5: the int constant e_street_address below has no matching enum entry.
	 */
	public enum Predefined {
		ObjectIdentifier_common_name(0),
		ObjectIdentifier_surname(1),
		ObjectIdentifier_country_name(2),
		ObjectIdentifier_locality_name(3),
		ObjectIdentifier_state_or_province_name(4),
		ObjectIdentifier_organization_name(6),
		ObjectIdentifier_organizational_unit_name(7);
	
		private final int value;
		Predefined(int val)
		{
			value = val;
		}
		public final int getValue() { return value; }
		
	}
	public ObjectIdentifier(long impl)
	{
		handle = impl;
	}

	public ObjectIdentifier(Predefined oid) throws com.soldebex.common.PDFNetException
	{
		// The enum itself goes to native code, not getValue().
		handle = CreateFromPredefined(oid);
	}

	public int[] getRawValue() throws com.soldebex.common.PDFNetException
	{
		return GetRawValue(handle);
	}

	public ObjectIdentifier(int[] rawValue) throws com.soldebex.common.PDFNetException
	{
		handle = CreateFromIntArr(rawValue);
	}

	public long __GetHandle() { return handle; }

	static native long CreateFromPredefined(Predefined oid);
	static native int[] GetRawValue(long impl);
	static native long CreateFromIntArr(int[] rawValue);
	static native void Destroy(long handle);
	public static final int e_common_name = 0;
	public static final int e_surname = 1;
	public static final int e_country_name = 2;
	public static final int e_locality_name = 3;
	public static final int e_state_or_province_name = 4;
	public static final int e_street_address = 5;
	public static final int e_organization_name = 6;
	public static final int e_organizational_unit_name = 7;

}
