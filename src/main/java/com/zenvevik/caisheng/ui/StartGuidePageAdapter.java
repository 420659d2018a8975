package com.zenvevik.caisheng.ui;

/**
 * Named only by GuideActivity's unused guidePagerAdapter field; the guide's pages come from
 * GuideViewPager's own adapter.
 */
class StartGuidePageAdapter {
}
