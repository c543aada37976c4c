/*
 * Holds the project path and an application-status string in one static map, under the keys "path"
 * and "status", and builds the context path from configuration.
 */
package com.evtetec.util;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.ConfigurationInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * 资源-文件-路径-Util
 *
 */
public class ResourceUtils {
    
    private static final Logger logger = Logger
            .getLogger(ResourceUtils.class);

    
    /**
     * A plain HashMap shared by all callers; the setters overwrite any earlier value.
     */
    private static final Map<String, String> mapPath =
            new HashMap<String, String>();
    
    /**
     * <p> Description: 设置项目路径 </p>
     * 
     * @param path 路径
     */
    public static void setProjectPath(String path) {
        mapPath.put("path", path);
    }
    
    /**
     * <p> Description: 获取项目路径 </p>
     * 
     * @return 文件路径
     */
    public static String projectPath() {
        String filePath = null;
        
        if (mapPath.containsKey("path")) {
            filePath = mapPath.get("path");
        }
            
        return filePath;
    }
    
    /**
     * <p> Description: 获取应用是否启动 </p>
     * 
     * @return 是否成功
     */
    public static boolean getApplicationStatus() {
        // True when StringUtil.hasValue accepts the stored status; this is false until
        // setApplicationStatus has been called.
        return StringUtil.hasValue(mapPath.get("status"));
    }
    
    /**
     * <p> Description: 设置应用状态 </p>
     * 
     * @param status 应用状态
     */
    public static void setApplicationStatus(String status) {
        mapPath.put("status", status);
    }
    
    /**
     * 获取配置文件中的访问路径
     * @return 配置文件中的访问路径
     */
    public static String getContextPath() {
        String path = "/";
        ConfigurationInfo configInfo = ConfigurationInfoFactory.getConfigurationInfo();
        Map map = configInfo.getProjectConfigItems("context");
        // Falls back to "/" when the "context" group is missing or its "path" is null or empty.
        // The path is therefore never empty at the substring check below.
        if (map != null && map.get("path") != null && !"".equals(map.get("path"))) {
            path = (String)map.get("path");
        }
        
        // Ensures a leading slash; for example "app" becomes "/app", while "/app" stays unchanged.
        if (!path.substring(0, 1).equals("/")) {
            path = "/" + path;
        }
        
        return path;
    }


    
}
