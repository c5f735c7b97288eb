/*
 * Holds one plugin user's account: an id, a login name and a nickname, set by the three-argument
 * constructor or by setters. It also keeps an optional String map of extra attributes.
 */
package com.alibaba.quickbi.pluginx.facade.login.model;

import java.util.HashMap;
import java.util.Map;

public class PluginUserAccount {

    /**
     * 用户的唯一标识
     */
    private String accoutId;

    /**
     * 登录名：用户名，可能是邮箱前缀，手机号，工号，aliyunid等
     */
    private String accountName;

    /**
     * 用户昵称
     */
    private String nick;

    /**
     * 保存其类似空间，用户团队，用户部门，用户所属机构等信息
     */
    private Map<String,String> extInfo;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccoutId() {
        return accoutId;
    }

    public void setAccoutId(String accoutId) {
        this.accoutId = accoutId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public PluginUserAccount(){}

    public PluginUserAccount(String accoutId,String accountName,String nick){
        this.accoutId = accoutId;
        this.accountName = accountName;
        this.nick = nick;
    }

    /**
     * Returns null until setExtInfo has run once. It returns the stored map itself, so edits made
     * through it change this account.
     */
    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    /**
     * Adds or replaces one entry instead of taking a whole map. The map is created on first use,
     * and a repeated key overwrites the earlier value.
     */
    public void setExtInfo(String key,String value) {
        if(null == extInfo){
            extInfo = new HashMap<>();
        }
        this.extInfo.put(key,value);
    }
}
