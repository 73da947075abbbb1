// Stand-in for Umeng's com.umeng.update.UpdateResponse (the description of an offered update, not
// served by any registry). The stand-in update service never offers an update, so it carries
// nothing; the app reads it only for an offered update.
package com.umeng.update;

public class UpdateResponse {
}
