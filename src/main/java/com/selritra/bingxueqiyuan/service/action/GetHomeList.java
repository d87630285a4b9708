package com.selritra.bingxueqiyuan.service.action;

/**
 * Has no members; home list parsing is in SelritraService.getHomeList.
 */
public class GetHomeList {
}
