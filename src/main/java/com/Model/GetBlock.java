package com.Model;

/**
 * Reply of the song block list. No member is read.
 */
public class GetBlock {
}
