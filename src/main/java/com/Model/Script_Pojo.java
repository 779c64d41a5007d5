package com.Model;

/**
 * One script of the home search list. No member is read.
 */
public class Script_Pojo {
}
