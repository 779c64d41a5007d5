package com.Model;

/**
 * Reply of a backing track upload. Only the HTTP status is used, no member is read.
 */
public class BeatUploadModel {
}
