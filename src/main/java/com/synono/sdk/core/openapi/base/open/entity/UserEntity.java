/*
 * Holds one user's identity and login data on top of StoredRecord, with a getter and setter for
 * each field. The id comes from the base record. None of the setters check or relate one field to
 * another.
 */
package com.synono.sdk.core.openapi.base.open.entity;

import com.synono.sdk.core.openapi.union.StoredRecord;

/**
 * User record on top of StoredRecord. There is no validation, so the Strings may be null and the
 * counters default to 0.
 */
public class UserEntity
  extends StoredRecord
{
  /**
   * Stored apart from token, and no shown code ties the two together, so each must be set on its
   * own.
   */
  private String access_token;
  private String account;
  /**
   * Both counters are primitive longs, so they read 0 until a setter is called.
   */
  private long lastLoginTime;
  private long loginTimes;
  private String mobile;
  private String openId;
  private String pfOpenId;
  private String token;
  private String userId;
  
  public String getAccess_token()
  {
    return access_token;
  }
  
  public String getAccount()
  {
    return account;
  }
  
  /**
   * Returns the base record's id, because the class keeps no id field of its own.
   */
  public long getId()
  {
    return getBaseObjId();
  }
  
  public long getLastLoginTime()
  {
    return lastLoginTime;
  }
  
  public long getLoginTimes()
  {
    return loginTimes;
  }
  
  public String getMobile()
  {
    return mobile;
  }
  
  public String getOpenId()
  {
    return openId;
  }
  
  public String getPfOpenId()
  {
    return pfOpenId;
  }
  
  public String getToken()
  {
    return token;
  }
  
  public String getUserId()
  {
    return userId;
  }
  
  /**
   * Only assigns the field and does not touch token, lastLoginTime or loginTimes.
   */
  public void setAccess_token(String accessToken) {access_token = accessToken;}
  
  public void setAccount(String newAccount) {account = newAccount;}
  
  public void setLastLoginTime(long time) {lastLoginTime = time;}
  
  public void setLoginTimes(long times)
  {
    loginTimes = times;
  }
  
  public void setMobile(String newMobile) {mobile = newMobile;}
  
  public void setOpenId(String newOpenId) {openId = newOpenId;}
  
  public void setPfOpenId(String newPfOpenId) {pfOpenId = newPfOpenId;}
  
  public void setToken(String newToken) {token = newToken;}
  
  public void setUserId(String newUserId) {userId = newUserId;}
}
