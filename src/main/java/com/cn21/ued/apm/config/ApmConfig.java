/*
 * Holds the tracker's shared state as public static fields: device details, app and user IDs,
 * server address, switches, per-record version tags and a table of ignored keys. Other classes
 * read and write these fields directly, and isIgnored checks a key against the ignored-keys table.
 */
package com.cn21.ued.apm.config;

import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ApmConfig
{
  public static String currentPage;
  public static String packageName;
  public static String deviceModel;
  public static String osVersion;
  public static String carrier;
  public static String networkType;
  public static String screenResolution;
  public static String language;
  public static String timeZone;
  public static String manufacturer;
  public static String cpuAbi;
  public static String brand;
  public static Date startDate;
  public static Date endDate;
  public static String appId = "";
  public static String appKey = "";
  public static String channelId = "";
  public static String deviceId = "";
  public static String userId = "";
  public static String sessionId = "";
  public static String token = "";
  /** 采集服务器地址（如 http://host:port），由应用配置或系统属性 apm.server 给出（ApmTracker.init时读取）；为空时不上报 */
  public static String serverUrl = "";
  public static String appVersion = "";
  /**
   * Kept as the string "0", not a number.
   */
  public static String mode = "0";
  public static boolean enabled = true;
  public static boolean reportEnabled = true;
  public static long lastReportTime = 0L;
  /**
   * A raw Map, so keys and values carry no type checks.
   */
  public static Map extraParams = new HashMap();
  public static int eventCount = 0;
  /**
   * Each record type keeps its own version tag, so one format can change without touching the
   * rest.
   */
  public static String pageVersion = "v1.2";
  public static String eventVersion = "v1.2";
  public static String errorVersion = "v1.2";
  public static String networkVersion = "v1.2";
  public static String crashVersion = "v1.1";
  public static String customVersion = "v1.1";
  /**
   * Values must be Strings, because isIgnored casts them.
   */
  public static Map ignoredKeys = new HashMap();

  public static boolean isIgnored(String key)
  {
    // A null or empty table means no key is ignored.
    if ((ignoredKeys == null) || (ignoredKeys.size() == 0))
      return false;
    // A key counts as ignored only if it maps to a non-empty string; a missing key gives null,
    // which is treated as empty.
    return !StringUtils.isEmpty((String)ignoredKeys.get(key));
  }
}
