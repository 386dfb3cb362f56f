/*
 * Singleton bag of Product items, stored as JSON under "user_items". The constructor loads the
 * stored list, and each mutating method saves the whole list again. addItems routes each incoming
 * product by its numeric id. Bag items merge into the list, ids 2 and 3 add to gold and diamonds
 * on UserProfile, and ids 39 to 44 add to crystal stats capped at crystalLimit. Finders return
 * only items whose count is positive. The range getters return sorted lists, or null when nothing
 * matches.
 */
package cn.zalsara.suibian.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.models.ExpInfo;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UserItemBag {
    /**
     * getItems returns this same list, so changes made by callers alter the bag and are included
     * in the next save.
     */
    private List<Product> items = new ArrayList<>();

    /**
     * Runs once, on the first getInstance call, and loads the stored list.
     */
    private UserItemBag() {
        String json = getPrefs().getString("user_items", null);
        if (json != null) {
            items.addAll((ArrayList<Product>) new Gson().fromJson(json, new TypeToken<ArrayList<Product>>() {
            }.getType()));
        }
    }

    public static UserItemBag getInstance() {
        return UserItemBagHolder.instance;
    }

    private static class UserItemBagHolder {
        private static final UserItemBag instance = new UserItemBag();
    }

    private SharedPreferences getPrefs() {
        Context context = MyApplication.getInstance();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private void saveItems() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("user_items", new Gson().toJson(items));
        editor.apply();
    }

    /**
     * A null or empty list changes nothing and saves nothing. A non-numeric id leaves number at 0,
     * which matches no branch, so that product is dropped after its stack trace is printed.
     */
    public void addItems(List<Product> productList, int changeType) {
        if (productList != null && productList.size() > 0) {
            for (Product p : productList) {
                int number = 0;
                try {
                    number = Integer.valueOf(p.getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Since && binds tighter than ||, the bag keeps ids 4–13, 26, 27, 33, 67, 72, 73
                // and 100–129.
                if (number > 3 && number < 14 || number == 26 || number == 27
                        || number == 33 || (number >= 100 && number <= 129)
                        || number == 67 || number == 72 || number == 73) {
                    boolean isFound = false;

                    // Counts merge into the first entry with the same id. A new product is added
                    // as the given object, so later count changes also apply to the caller's
                    // instance.
                    for (Product existing : items) {
                        if (existing.getId().equals(p.getId())) {
                            existing.setCount(existing.getCount() + p.getCount());
                            isFound = true;
                            break;
                        }
                    }

                    if (!isFound) {
                        items.add(p);
                    }
                } else if (number == 2) {
                    long gold = UserProfile.getInstance().getGold();
                    // Ids 2 and 3 are not kept in the bag; their counts go straight into
                    // UserProfile, and the diamond count is cast to int.
                    UserProfile.getInstance().setGold(gold + p.getCount());
                } else if (number == 3) {
                    int diamonds = UserProfile.getInstance().getDiamonds();
                    UserProfile.getInstance().setDiamonds(diamonds + (int) p.getCount());
                } else if (number == 39) {
                    MineResources resources = PlayerState.getInstance().playerStats;
                    resources.redCrystal += p.getCount();
                    // Each crystal colour is capped: with a limit of 100, holding 90 and adding 20
                    // leaves 100.
                    if (resources.redCrystal > resources.crystalLimit) {
                        resources.redCrystal = resources.crystalLimit;
                    }
                } else if (number == 40) {
                    MineResources resources = PlayerState.getInstance().playerStats;
                    resources.yellowCrystal += p.getCount();
                    if (resources.yellowCrystal > resources.crystalLimit) {
                        resources.yellowCrystal = resources.crystalLimit;
                    }
                } else if (number == 41) {
                    MineResources resources = PlayerState.getInstance().playerStats;
                    resources.blueCrystal += p.getCount();
                    if (resources.blueCrystal > resources.crystalLimit) {
                        resources.blueCrystal = resources.crystalLimit;
                    }
                } else if (number == 42) {
                    MineResources resources = PlayerState.getInstance().playerStats;
                    resources.orangeCrystal += p.getCount();
                    if (resources.orangeCrystal > resources.crystalLimit) {
                        resources.orangeCrystal = resources.crystalLimit;
                    }
                } else if (number == 43) {
                    MineResources resources = PlayerState.getInstance().playerStats;
                    resources.purpleCrystal += p.getCount();
                    if (resources.purpleCrystal > resources.crystalLimit) {
                        resources.purpleCrystal = resources.crystalLimit;
                    }
                } else if (number == 44) {
                    MineResources resources = PlayerState.getInstance().playerStats;
                    resources.greenCrystal += p.getCount();
                    if (resources.greenCrystal > resources.crystalLimit) {
                        resources.greenCrystal = resources.crystalLimit;
                    }
                }
            }

            // Saves once per call, after every product has been routed.
            saveItems();
        }
    }

    /**
     * Replaces the contents as given, with no merging or id filtering.
     */
    public void replaceItems(List<Product> productList) {
        this.items.clear();
        this.items.addAll(productList);

        saveItems();
    }

    /**
     * Clears the in-memory list and the stored copy.
     */
    public void clearItems() {
        items.clear();
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove("user_items");
        editor.apply();
    }

    /**
     * Returns the first entry with a matching id and a positive count; the singleton's list is the
     * same list as items.
     */
    public Product findItemById(String id) {
        for (Product p : UserItemBag.getInstance().getItems()) {
            if (p.getId().equals(id) && p.getCount() > 0) {
                return p;
            }
        }
        return null;
    }

    public Product findItem33() {
        for (Product p : UserItemBag.getInstance().getItems()) {
            if (p.getId().equals("33") && p.getCount() > 0) {
                return p;
            }
        }
        return null;
    }

    /**
     * Returns null without level info. Item n, other than 26, needs player level n−8 or higher, so
     * id 11 needs level 3. Distance limits are 9 under 200, 10 under 400, 11 under 1000, 12 under
     * 2000 and 13 under 5000, while 26 matches at any distance. The smallest qualifying id wins:
     * at 300 m and level 5, ids 10–13 qualify and 10 is chosen. Null is returned when the chosen
     * item's count is not positive.
     */
    public Product findBestItemForDistance(float distance) {
        Product bestProduct = null;

        ExpInfo expInfo = UserProfile.getInstance().getUserLevel();
        if (expInfo == null) {
            return null;
        }

        int playerLevel = expInfo.getLevel();
        for (Product p : UserItemBag.getInstance().getItems()) {
            int itemLevel = Integer.valueOf(p.getId());

            boolean ret = false;
            if (itemLevel != 26) {
                if (playerLevel < itemLevel - 9 + 1)
                    continue;
            }

            if ((itemLevel == 9 && distance < 200) || (itemLevel == 10 && distance < 400) || (itemLevel == 11 && distance < 1000) ||
                    (itemLevel == 12 && distance < 2000) || (itemLevel == 13 && distance < 5000) || (itemLevel == 26)) {
                ret = true;
            }

            if (ret) {
                if (bestProduct == null) {
                    bestProduct = p;
                } else {
                    int minValue = Integer.valueOf(bestProduct.getId());
                    if (itemLevel < minValue) {
                        bestProduct = p;
                    }
                }
            }
        }

        if (bestProduct != null) {
            if (bestProduct.getCount() <= 0) {
                return null;
            }
        }

        return bestProduct;
    }

    public List<Product> getItems() {
        return items;
    }

    public Product findEnergyItem() {
        for (Product p : items) {
            if (p.getId().equals("100") && p.getCount() > 0) {
                return p;
            }
        }
        return null;
    }

    public Product findItem101() {
        for (Product p : items) {
            if (p.getId().equals("101") && p.getCount() > 0) {
                return p;
            }
        }
        return null;
    }

    public Product findSkillBook() {
        for (Product p : items) {
            if (p.getId().equals("105") && p.getCount() > 0) {
                return p;
            }
        }
        return null;
    }

    /**
     * Sorting uses Product's natural ordering. Null rather than an empty list signals that no id
     * in 110–127 is present; the other range getters follow the same rule.
     */
    public List<Product> getItems110To127() {
        List<Product> productList = new ArrayList<>();

        for (Product p : items) {
            int number = Integer.valueOf(p.getId());
            if (number >= 110 && number <= 127) {
                productList.add(p);
            }
        }

        if (productList.size() > 0) {
            Collections.sort(productList);
            return productList;
        }

        return null;
    }

    public List<Product> getExpBooks() {
        List<Product> productList = new ArrayList<>();

        for (Product p : items) {
            int number = Integer.valueOf(p.getId());
            if (number >= 102 && number <= 104) {
                productList.add(p);
            }
        }

        if (productList.size() > 0) {
            Collections.sort(productList);
            return productList;
        }

        return null;
    }

    public List<Product> getItems106To109Plus() {
        List<Product> productList = new ArrayList<>();

        Iterator<Product> iterator = this.items.iterator();

        while (iterator.hasNext()) {
            Product p = iterator.next();
            int number = Integer.valueOf(p.getId());
            if ((number >= 106 && number <= 109) || number == 128 || number == 129) {
                productList.add(p);
            }
        }

        if (productList.size() > 0) {
            Collections.sort(productList);
            return productList;
        }

        return null;
    }

    public void consumeOne(String productId) {
        consumeItems(productId, 1);
    }

    /**
     * Only the first entry with the id is changed, and an unknown id changes and saves nothing.
     * The break right after remove stops the for-each loop before it would advance over the
     * modified list.
     */
    public void consumeItems(String productId, int number) {
        for (Product p : items) {
            if (p.getId().equals(productId)) {
                p.setCount(p.getCount() - number);

                if (p.getCount() <= 0) {
                    items.remove(p);
                }

                saveItems();
                break;
            }
        }
    }
}
