/*
 * Declares start-page access: a local path lookup that needs no request object, plus two calls
 * returning ApiRequest objects for the latest start-page info and for system settings keyed by a
 * version code.
 */
package com.zenvevik.caisheng.startpage;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface StartPageApi extends Attachable {

    /**
     * 获取本地存储的启动页图片路径
     *
     * @return filePath
     */
    String getStartPagePath();

    /**
     * 获取最新的启动页图片信息
     *
     * @return request
     */
    ApiRequest getUpdateStartPage();

    /**
     * 获取系统参数
     *
     * @return request
     */
    ApiRequest getSysSetting(int versionCode);
}
