package com.Model;

/**
 * One element of the definitions list as read by getDefinitionsAsNewDic. No member is read.
 */
public class NewDic {
}
