package cn.zalsara.suibian.views.adapters;
