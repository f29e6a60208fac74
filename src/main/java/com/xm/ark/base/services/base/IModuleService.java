/*
 * Contract every module service meets: a single init call that receives the Application.
 */
package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * 模块服务，由 {@link com.xm.ark.base.services.ModuleService} 创建并初始化
 */
public interface IModuleService {

    void init(Application application);
}
