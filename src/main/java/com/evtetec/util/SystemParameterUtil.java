/*
 * Reads one system parameter value by name from TS_HORIZON_system_Parameter, mapping the matching
 * row to SystemInfo; returns null when no object comes back.
 */
package com.evtetec.util;

import com.evtetec.db.Access;
import com.evtetec.module.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class SystemParameterUtil
{
    public static String getSystemInfo(String paramName)
    {
        String sql = "select * from TS_HORIZON_system_Parameter ss where ss.param_name=?";
        List params = new ArrayList(1);
        params.add(paramName);
        
        SystemInfo si = (SystemInfo)Access.getSingleObject(sql, params, SystemInfo.class);
        if(si!=null)
            return si.getParamValue();
        else
            return null;
    }
}
