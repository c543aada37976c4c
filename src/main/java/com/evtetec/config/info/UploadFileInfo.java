package com.evtetec.config.info;

import java.util.Map;

/**
 * 上传下载文件配置信息接口，提供所有的上传下载文件的配置信息访问方法
 */
public interface UploadFileInfo {
    /**
     * 保存为文件
     */
    String SAVE_TYPE_FILE = "0";

    /**
     * 保存到数据库中
     */
    String SAVE_TYPE_DATABASE = "1";

    /**
     * 判断上传的文件类型是否做反转（即：判断其它文件类型是否能上传）
     *
     * @return 上传的文件类型是否做反转
     */
    boolean isInverseExtensions();

    /**
     * 允许上传的文件扩展名
     *
     * @return 支持上传的文件扩展名串对象
     */
    String getAllowableExtensions();

    /**
     * 允许上传的文件扩展名Map，map中值和键相同
     *
     * @return Map对象
     */
    Map getAllowableExtensionsMap();

    /**
     * 允许上传文件的最大长度
     * @return 上传文件的最大长度
     */
    long getAllowableMaxSize();

    /**
     * 获取文件缓冲区的大小，文件上传时需要用到
     *
     * @return 文件缓冲区的大小
     */
    long getBufferSize();

    /**
     * 获取自动生成文件名的类
     *
     * @return 自动生成文件名的类
     */
    String getFileNameGenerator();

    /**
     * 文件保存的方式
     * <li>0：保存到文件中
     * <li>1：保存到数据库中
     *
     * @return 文件保存的方式
     */
    String getSaveType();

    /**
     * 文件保存到文件服务器上的路径
     *
     * @return 文件保存到文件服务器上的路径
     */
    String getStorePath();

    /**
     * 获取缓存接收文件目录
     *
     * @return 缓存接收文件目录
     */
    String getCachePath();
}
