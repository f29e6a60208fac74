package com.xm.ark.base.services;

import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;

/**
 * 内购模块服务
 */
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {
}
