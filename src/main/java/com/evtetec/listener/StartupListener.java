package com.evtetec.listener;

import com.evtetec.config.parse.ConfigActionParser;
import com.evtetec.config.parse.ConfigInfoParser;
import com.evtetec.config.parse.ConfigTipInfoParser;
import com.evtetec.config.parse.ConfigurationException;
import com.evtetec.config.parse.ConfigurationInfoParser;
import com.evtetec.config.parse.SystemConfigParser;
import com.evtetec.filter.FileNameFilter;
import com.evtetec.util.ResourceUtils;
import com.evtetec.util.tree.memory.MemoryTreeLoader;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

/**
 * 应用启动监听器：依次解析配置信息、提示信息、系统配置和Action配置，再加载内存树。
 */
public class StartupListener implements ServletContextListener {

    private static Logger logger = Logger.getLogger(StartupListener.class);

    /** 配置文件所在目录 */
    private static final String CONFIG_DIRECTORY = "/WEB-INF/configurations";

    public void contextInitialized(ServletContextEvent event) {
        ServletContext ctx = event.getServletContext();
        ResourceUtils.setProjectPath(ctx.getRealPath("/"));
        File configDirectory = new File(ctx.getRealPath(CONFIG_DIRECTORY));

        parse(new ConfigurationInfoParser(), new File(configDirectory, "configuration.xml"));
        parseAll(new ConfigTipInfoParser(), configDirectory, "ConfigTipInfo*.xml");
        parse(SystemConfigParser.getInstance(), new File(configDirectory, "systemConfig.xml"));
        parseAll(new ConfigActionParser(), configDirectory, "configAction-*.xml");
        MemoryTreeLoader.loadAllMemoryTree(ctx);
    }

    public void contextDestroyed(ServletContextEvent event) {
    }

    private void parseAll(ConfigInfoParser parser, File configDirectory, String fileNameExpression) {
        File[] files = configDirectory.listFiles(new FileNameFilter(fileNameExpression));
        for (int i = 0; i < files.length; i++) {
            parse(parser, files[i]);
        }
    }

    private void parse(ConfigInfoParser parser, File configFile) {
        if (!parser.parse(configFile.getPath())) {
            throw new ConfigurationException("Failed to parse the configuration file: ", configFile.getPath());
        }
        logger.info("已解析配置文件：" + configFile.getPath());
    }
}
