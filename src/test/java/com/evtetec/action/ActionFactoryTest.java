package com.evtetec.action;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtetec.Fakes;
import com.evtetec.exception.HorizonException;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * ActionFactory以单例方式保存BaseAction的子类，并设置当前请求。
 */
public class ActionFactoryTest {

    @Test
    public void singletonActionGetsTheCurrentRequest() {
        HttpServletRequest first = (HttpServletRequest) Fakes.of(HttpServletRequest.class);
        HttpServletRequest second = (HttpServletRequest) Fakes.of(HttpServletRequest.class);
        SampleAction action = (SampleAction) ActionFactory.getActionInstance(first, SampleAction.class);
        assertSame(first, action.currentRequest());
        assertSame(action, ActionFactory.getActionInstance(second, SampleAction.class));
        assertSame(second, action.currentRequest());
        assertNull(ActionFactory.getActionInstance(first, null));
    }

    @Test
    public void eachRequestThreadKeepsItsOwnRequest() throws Exception {
        HttpServletRequest mine = (HttpServletRequest) Fakes.of(HttpServletRequest.class);
        final HttpServletRequest other = (HttpServletRequest) Fakes.of(HttpServletRequest.class);
        SampleAction action = (SampleAction) ActionFactory.getActionInstance(mine, SampleAction.class);
        Thread thread = new Thread() {
            public void run() {
                ActionFactory.getActionInstance(other, SampleAction.class);
            }
        };
        thread.start();
        thread.join();
        assertSame(mine, action.currentRequest());
    }

    @Test
    public void classesThatAreNotActionsAreRefused() {
        try {
            ActionFactory.getActionInstance(null, StringBuffer.class);
            fail("HorizonException expected");
        } catch (HorizonException ex) {
            assertTrue(ex.getMessage().contains("未继承自com.evtetec.action.BaseAction"));
        }
        try {
            ActionFactory.getActionInstance(null, BaseAction.class);
            fail("HorizonException expected");
        } catch (HorizonException ex) {
            // 抽象类无法实例化
        }
    }
}
