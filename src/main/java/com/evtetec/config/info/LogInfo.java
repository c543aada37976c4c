package com.evtetec.config.info;

/**
 * 不同级别日志管理的信息接口，提供所有的日志管理的信息访问方法
 */
public interface LogInfo {
    /**
     * 获取日志等级
     * <li>INFO</li>
     * <li>DEBUG</li>
     * <li>WARN</li>
     * <li>ERROR</li>
     * <li>FATAL</li>
     *
     * @return 日志等级
     */
    String getLogLevel();

    /**
     * 获取日志保存的类型
     * <li>File：写入文件</li>
     * <li>DB：写入服务器端的数据库</li>
     * <li>MQ：通过消息中间件写入数据库</li>
     *
     * @return File或者DB或者MQ
     */
    String getSaveType();

    /**
     * 获取日志保存的位置
     *
     * @return 日志保存的相对路径和绝对路径组合
     */
    String getStorePath();

    /**
     * 获取日志的时间格式
     *
     * @return 日志的时间格式
     */
    String getTimeFormat();
}
