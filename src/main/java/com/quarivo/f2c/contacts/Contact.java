/*
 * Phone contact model built on ContactRecord, whose search and ordering come from pinyin variants
 * of the name produced by PinyinUtils. matchScore rates how a search matches the raw name, a
 * pinyin spelling or the pinyin initials, encoding the kind of match as a numeric band plus the
 * match position. getSortKey feeds ContactNameComparator, and equals and hashCode look only at the
 * name and the phone entries. The pinyin list, initials list, first letter and initials are
 * computed lazily and cached on first use.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.ui.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class Contact extends ContactRecord {

    public String name;// 姓名

    public ContactType type;// 公众账号或公众品牌

    public String prefix = "";

    public boolean selected = false;
    
    public boolean enabled = true;

    private int rank = 0;// 排序等级

    private int index = 0;// 排序索引

    /**
     * When set, this replaces the pinyin-derived key that getSortKey otherwise returns.
     */
    private String sortKey;// 排序用key

    private List numbers = new ArrayList();// 电话号码

    private List emails = new ArrayList();// email地址

    private List postals = new ArrayList();// 邮政地址

    private List organizations = new ArrayList();// 组织机构

    private boolean pinned = false;

    /**
     * Lazy cache filled from name on first use. setName does not clear it or the other caches, so
     * a renamed contact keeps values computed from its old name.
     */
    private List pinyinList;

    private List initialsList;

    private int extra = 0;

    private String initials;

    public String firstLetter;

    public Contact(String name) {
        this.name = name;
    }

    public Contact() {
    }

    public Contact setName(String name) {
        this.name = name;
        return this;
    }

    public ContactType getType() {
        return type;
    }

    /**
     * Codes other than 5 and 4 leave type null, because ContactType.fromCode returns null for
     * them.
     */
    public void setType(int type) {
        this.type = ContactType.fromCode(type);
    }

    public void setNumbers(List numbers) {
        this.numbers = numbers;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSortKey(String key) {
        sortKey = key;
    }

    public String getName() {
        return name;
    }

    public List getNumbers() {
        return numbers;
    }

    /**
     * Upper-cases each token and looks for it in each upper-case initials string, returning at the
     * first hit. The result is 1 + position for an exact search and 20000 + position otherwise, so
     * initials "ZS" with token "s" give 2 when exact and 20001 when not.
     */
    private int matchInitials(List tokens, boolean isExactSearch) {
        List initials = getInitialsList();
        if (tokens == null || initials == null) {
            return -1;
        }

        for (String token : (List<String>) tokens) {
            for (String initial : (List<String>) initials) {
                int index = initial.indexOf(token.toUpperCase());
                if (index != -1) {
                    return isExactSearch ? (1 + index) : (20000 + index);
                }
            }
        }
        return -1;
    }

    public List getPinyinList() {
        if (pinyinList == null) {
            pinyinList = PinyinUtils.getPinyinVariants(name);
        }
        return pinyinList;
    }

    /**
     * Builds one upper-case initials string per pinyin variant from the first character of each
     * separator-split word, so the words "zhang" and "san" give "ZS". Empty words are skipped and
     * variants with no initials are dropped. With no pinyin variants it returns null but leaves
     * the empty list cached, and later calls return that list.
     */
    private List getInitialsList() {
        if (initialsList == null) {
            initialsList = new ArrayList();
            List pinyinList = getPinyinList();
            if (pinyinList == null) {
                return null;
            }
            for (String pinyin : (List<String>) pinyinList) {
                String[] words = pinyin.split(PinyinUtils.separator);
                String initials = "";
                for (String word : words) {
                    if (word.length() > 0) {
                        initials += word.charAt(0);
                    }
                }
                if (initials.length() > 0) {
                    this.initialsList.add(initials.toUpperCase());
                }
            }
        }
        return initialsList;
    }

    /**
     * Returns -1 when nothing matches or tokens is null. Otherwise the value is a band for the
     * kind of match plus the match position. Exact raw-name matches give 0 or position + 1, other
     * raw-name matches 10000 + position, separator pinyin matches 20000 + position, joined pinyin
     * matches 30000 + position, and initials 20000 + position. In an exact search the pinyin and
     * initials bands collapse to position + 1.
     */
    public int matchScore(List tokens, String exactToken) {
        int index = -1;

        // Exact search means a single token equal to exactToken. With tokens ["nn"] and exactToken
        // "nn", the name "Anna" matches at position 1 and returns 2, while two tokens make the
        // same hit return 10001.
        boolean isExactSearch = tokens != null && exactToken != null
                && tokens.size() == 1
                && ((String) tokens.get(0)).equals(exactToken);

        if (tokens != null) {

            if (exactToken != null) {
                index = 
                		name.toLowerCase(Locale.getDefault()).indexOf(
                		exactToken.toLowerCase(Locale.getDefault()));
                if (index != -1) {
                    if (isExactSearch) {
                        if (index != 0) {
                            return index + 1;
                        } else {
                            return 0;
                        }
                    }
                    return 10000 + index;
                }
            }

            // Tokens that contain the separator are matched against the spelled variant as is;
            // other tokens are matched against the variant with separators removed, so "zhangs"
            // can match the spelling of "zhang" and "san".
            List pinyinList = getPinyinList();
            if (pinyinList == null) {
                return -1;
            }

            for (String token : (List<String>) tokens) {
                token = token.toLowerCase(Locale.getDefault());
                for (String pinyin : (List<String>) pinyinList) {
                    pinyin = pinyin.toLowerCase(Locale.getDefault());
                    if (token.contains(PinyinUtils.separator)) {
                        index = pinyin.indexOf(token);
                        if (index != -1) {
                            return index + (isExactSearch ? 1 : 20000);
                        }
                    } else {
                        index = pinyin.replace(PinyinUtils.separator, "")
                                .indexOf(token);
                        if (index != -1) {
                            return index + (isExactSearch ? 1 : 30000);
                        }
                    }
                }
            }
            // Reached only after every name and pinyin check has failed, so the initials are the
            // last fallback.
            if (index == -1) {
                index = matchInitials(tokens, isExactSearch);
            }
        }
        return index;
    }

    /**
     * Both branches lower-case with the default locale, so the comparator orders keys without
     * regard to case.
     */
    public String getSortKey() {
        return sortKey == null ? 
        		getFirstLetter().toLowerCase(Locale.getDefault())
                : sortKey.toLowerCase(Locale.getDefault());
    }

    /**
     * Caches the whole first pinyin variant with separators removed, such as "zhangsan"; it stays
     * null when there are no variants.
     */
    public String getFirstLetter() {
        List pinyinList = this.getPinyinList();
        if (firstLetter == null && pinyinList != null) {
            for (String pinyin : (List<String>) pinyinList) {
                firstLetter = pinyin.replace(PinyinUtils.separator, "");
                break;
            }
        }
        return firstLetter;
    }

    /**
     * Takes the first initials string, so for a name with several pinyin readings only the first
     * reading's initials are used.
     */
    public String getInitials() {
        if (initials == null) {
            List initialsList = this.getInitialsList();
            if (initialsList != null) {
                for (String initial : (List<String>) initialsList) {
                    initials = initial.replace(PinyinUtils.separator, "");
                    break;
                }
            }
        }
        return initials;
    }

    /**
     * Requires the exact Contact class, equal names, and number lists of equal length in which
     * each entry of either list appears in the other. Order is ignored and repeat counts are not
     * compared, so [a, a, b] and [a, b, b] are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != Contact.class) {
            return false;
        }

        Contact other = (Contact) o;
        if (!getName().equals(other.getName())) {
            return false;
        }
        if (getNumbers().size() != other.getNumbers().size()) {
            return false;
        }

        for (int i = 0; i < getNumbers().size(); ++i) {
            PhoneEntry left = (PhoneEntry) getNumbers().get(i);
            PhoneEntry right = (PhoneEntry) other.getNumbers().get(i);
            if (!other.numbers.contains(left)) {
                return false;
            }
            if (!getNumbers().contains(right)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Like equals, this uses only the name and the distinct phone numbers, ignoring order.
        int result = 17;
        // Hashing the set of numbers gives equal contacts equal hashes even when their lists
        // differ in order or in repeats.
        result = 31 * result + name.hashCode();
        if (numbers != null) {
            result = 31 * result + new HashSet(numbers).hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        return "{name: " + name + ", number: " + numbers + ", email: "
                + emails + ",postal: " + postals + ",organization: "
                + organizations + "}";
    }
}
