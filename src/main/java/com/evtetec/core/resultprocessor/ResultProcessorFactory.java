package com.evtetec.core.resultprocessor;

import com.evtetec.config.SystemConfigInfoFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * ResultProcessor工厂类：按系统配置的结果类型创建并保存结果处理器。
 */
public class ResultProcessorFactory implements Observer {

    /** 单实例化对象 */
    private static ResultProcessorFactory INSTANCE = new ResultProcessorFactory();

    /** 结果类型与结果处理器对象的容器 */
    private Map mapResultProcessors = new HashMap();

    private ResultProcessorFactory() {
    }

    /**
     * 获得单实例化对象。
     *
     * @return 单实例化对象
     */
    public static ResultProcessorFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 获得结果类型对应的结果处理器。
     *
     * @param resultType 结果类型
     * @return 结果处理器；没有配置该结果类型时返回null
     */
    public synchronized ResultProcessor getResultProcessor(String resultType)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        ResultProcessor resultProcessor = (ResultProcessor) mapResultProcessors.get(resultType);
        if (resultProcessor != null) {
            return resultProcessor;
        }
        Map mapResultTypes = SystemConfigInfoFactory.getSystemConfigInfo().getResultTypes();
        String className = mapResultTypes == null ? null : (String) mapResultTypes.get(resultType);
        if (className == null) {
            return null;
        }
        resultProcessor = (ResultProcessor) Class.forName(className).newInstance();
        mapResultProcessors.put(resultType, resultProcessor);
        return resultProcessor;
    }

    /**
     * 系统配置信息重新加载后，清空已创建的结果处理器。
     */
    public synchronized void update(Observable o, Object arg) {
        mapResultProcessors.clear();
    }
}
