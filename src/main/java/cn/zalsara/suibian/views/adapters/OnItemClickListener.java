/*
 * Callback that receives the position of a clicked list item.
 */
package cn.zalsara.suibian.views.adapters;

public interface OnItemClickListener {
  void onItemClick(int pos);
}
