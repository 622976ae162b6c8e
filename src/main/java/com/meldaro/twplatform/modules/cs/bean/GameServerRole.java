/*
 * The player's game and server names, plus the list of roles on that server, each with a display
 * name and a role id, and a response code.
 */
package com.meldaro.twplatform.modules.cs.bean;

import java.util.List;

/**
 * 玩家的游戏、服务器和角色
 */
public class GameServerRole {

    private String code;
    private String gameName;
    private String serverName;
    /**
     * Defaults to null, so check it before iterating.
     */
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getGameName() {
        return gameName;
    }

    public String getServerName() {
        return serverName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String roleid;

        public String getName() {
            return name;
        }

        public String getRoleid() {
            return roleid;
        }
    }
}
