/*
 * Empty base for the API classes; all its behaviour comes from UriObserverBase.
 */
package com.zenvevik.caisheng.api;

import com.talvirel.common.base.observer.UriObserverBase;

public class ApiBase extends UriObserverBase {

}
