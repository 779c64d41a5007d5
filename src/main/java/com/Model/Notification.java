package com.Model;

/**
 * Reply of the device token and notification calls. No member is read.
 */
public class Notification {
}
