package com.pelritec.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Map;

public abstract class MenuWrapper<T> extends BaseWrapper<T> {
    public Map<MenuItemKey, MenuItem> menuItemMap;      // ArrayMap<MenuItemKey, MenuItem>
    public Map<SubMenuKey, SubMenu> subMenuMap;
    public final Context context;

    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        MenuItem wrapper = menuItem;
        if (menuItem instanceof MenuItemKey) {
            MenuItemKey key = (MenuItemKey)menuItem;
            if (menuItemMap == null) {
                menuItemMap = new ArrayMap<MenuItemKey, MenuItem>();
            }
            wrapper = (MenuItem)menuItemMap.get(menuItem);
            if (wrapper == null) {
                wrapper = new MenuItemWrapper(context, key);
                menuItemMap.put((MenuItemKey) menuItem, wrapper);
            }
        }
        return wrapper;
    }

    public final SubMenu getSubMenuWrapper(SubMenu subMenu) {
        if (!(subMenu instanceof SubMenuKey)) {
            return subMenu;
        }

        SubMenuKey key = (SubMenuKey) subMenu;
        if (subMenuMap == null) {       // ArrayMap<SubMenuKey, SubMenu>
            subMenuMap = new ArrayMap<SubMenuKey, SubMenu>();
        }

        SubMenu wrapper = subMenuMap.get(subMenu);
        if (wrapper == null) {
            wrapper = new SubMenuWrapper(context, key);
            subMenuMap.put((SubMenuKey) subMenu, wrapper);
        }

        return wrapper;
    }

    public MenuWrapper(Context context, T wrapped) {
        super(wrapped);
        this.context = context;
    }
}
