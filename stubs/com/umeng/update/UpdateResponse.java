// Stand-in for Umeng auto-update (com.umeng.update), which no package registry serves.
// Written from this project's callers only.
package com.umeng.update;

/** Details of an available update; this stand-in never has one, so it carries nothing. */
public class UpdateResponse {
}
