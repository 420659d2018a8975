/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenvevik.caisheng.ui.persional.notification;

class NotificationEmptyStub {}
