// Stand-in for Umeng share's platform enum (not served): the app uses it only as a type.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
