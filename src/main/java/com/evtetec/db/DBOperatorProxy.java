package com.evtetec.db;

import java.util.Observable;
import java.util.Observer;

/**
 * 数据库操作代理类，作为系统配置信息的观察者。
 * <p>系统配置中的数据库处理器（数据库类型与处理器类名）可以不配置：Access通过标准JDBC访问数据库，
 * 分页时在结果集中跳过记录，不需要按数据库类型切换处理器。</p>
 */
public class DBOperatorProxy implements Observer {

    /** 单实例化对象 */
    private static DBOperatorProxy INSTANCE = new DBOperatorProxy();

    private DBOperatorProxy() {
    }

    public static DBOperatorProxy getInstance() {
        return INSTANCE;
    }

    /**
     * 系统配置信息重新加载时调用，参数为数据库类型与数据库处理器类名的Map。
     */
    public void update(Observable o, Object arg) {
    }
}
