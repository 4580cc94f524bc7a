/*
 * Plain stand-in for the EaseMob demo UI's chat contact; the app only passes contacts along.
 */
package com.easemob.chatuidemo.domain;

public class User {
}
