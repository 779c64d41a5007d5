package com.Model;

/**
 * One element of the definitions list as read by Getlist4. No member is read.
 */
public class NewDic {
}
