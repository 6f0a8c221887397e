package org.cyberix.android.app.ip_phone;

import java.util.Date;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "org.cyberix.android.app.ip_phone";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 20041002;

  public static final String VERSION_NAME = "2.4.1.3";

  public static final Date BUILD_TIME = new Date(1726028029717L);
}
