package com.Model;

/**
 * One entry of the home menu list. Only the number of entries is used.
 */
public class MenuPojo {
}
