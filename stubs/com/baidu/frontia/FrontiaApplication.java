// Stand-in for Baidu Frontia's com.baidu.frontia.FrontiaApplication (the push SDK's application
// base class, not served by any registry). The stand-in push service (api.FrontiaPush) needs no
// set-up at start, so this is a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
