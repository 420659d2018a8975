/*
 * Declares a package-private class with no fields or methods.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

class BillFlowEmptyHolder {
}
