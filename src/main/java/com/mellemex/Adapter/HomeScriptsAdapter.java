/*
 * Shows Task entries as rows with a song title and date, lets rows be ticked into shared selection
 * lists, and sorts the backing list by a named order. Every bind reads the "sorting" key from the
 * "MySharedPref" preferences and re-sorts the whole list through initializeList, applySortingOrder
 * and sortList. Each sort, when a context is present, serializes the sorted list to the private
 * file "sortedList", and loadSortedListOnStart reads that file back into the list. Row taps go to
 * HomeScreen.onItemClick with the bound position, and ticking a row calls HomeScreen.changeValue.
 */
package com.mellemex.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.Script_Pojo;
import com.mellemex.Dao.Task;
import com.mellemex.Interface.OnItemClickListener;
import com.mellemex.Interface.Recycler_item_click;
import com.mellemex.Utils.Shared_PrefrencePrompster;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the home screen script list. Sorting reorders mSearchResultSongsList in place, so
 * the caller's list is reordered too. select, selectAll, selectedIds and selectedSongs are static,
 * so every instance shares them.
 */
public class HomeScriptsAdapter extends RecyclerView.Adapter<HomeScriptsAdapter.ViewHolder> {
    /**
     * These hold the ids (selectedIds) and song titles (selectedSongs) of checked rows. Entries are
     * added on check and removed on uncheck, and they persist across adapter instances.
     */
    public static List selectedIds = new ArrayList();
    public static List selectedSongs = new ArrayList();
    private static final String PREF_SORT_ORDER = "sort_order";
    /**
     * The second constructor assigns these static flags, so the adapter built last that way sets
     * the mode that every onBindViewHolder and ViewHolder constructor reads.
     */
    static boolean select = false;
    static boolean selectAll = false;
    int kb_size;
    HomeScreen navigation;
    HomeScreen homeScreen;
    RelativeLayout rl_dataa;
    TextView tv_time;
    String description, title, time, size;
    TextView tv_welcome;
    int videoColumnIndex;
    OnItemClickListener listener;
    Context context;
    /**
     * Filled with a snapshot of the entries in the second constructor; sorting reorders
     * mSearchResultSongsList only, so this list keeps the original order.
     */
    List<Task> list = new ArrayList<>();
    List<Script_Pojo> srch;
    String sorting;
    Boolean checkall = false;
    private Recycler_item_click mlistener;
    /**
     * The caller's own list, which the sort methods and loadSortedListOnStart modify in place;
     * binding and getItemCount both read it.
     */
    private ArrayList<Task> mSearchResultSongsList;
    private SharedPreferences preferences;
    Shared_PrefrencePrompster shared_prefrencePrompster;

    public HomeScriptsAdapter() {
    }

    /**
     * Leaves context null, so the sorts triggered from binding still reorder the list but skip
     * saving the file and only log "Context is null".
     */
    public HomeScriptsAdapter(Context context, ArrayList<Task> mSearchResultSongsList, OnItemClickListener listener,
                              HomeScreen homeScreen, Boolean checkall, String sorting) {
        preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        this.mSearchResultSongsList = mSearchResultSongsList;
        this.listener = listener;
        this.homeScreen = homeScreen;
        this.checkall = checkall;

    }

    /**
     * The only constructor that stores context and the row-click listener, and it also sets the
     * shared select mode for all instances.
     */
    public HomeScriptsAdapter(Context context, ArrayList<Task> mSearchResultSongsList,
                              Recycler_item_click mlistener, boolean select,
                              boolean selectAll, HomeScreen homeScreen, Boolean checkall, String sorting) {
        this.context = context;
        this.mSearchResultSongsList = mSearchResultSongsList;
        list.addAll(mSearchResultSongsList);
        this.mlistener = mlistener;
        this.select = select;
        this.selectAll = selectAll;
        navigation = new HomeScreen();
        this.homeScreen = homeScreen;
        this.checkall = checkall;
        // Opens the same preferences file that onBindViewHolder reads the "sorting" key from.
        preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adoter_layout, parent, false);
        return new ViewHolder(itemView, mlistener);
    }

    /**
     * Writes the whole list with Java serialization into an app-private file, replacing its
     * previous content. If an element can't be serialized, the IOException is caught and only
     * logged, so callers see no failure.
     */
    private void saveSortedList(List<Task> sortedList, String filename, Context context) {
        try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(filename, Context.MODE_PRIVATE))) {
            oos.writeObject(sortedList);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("HomeScriptsAdapter", "Error saving sorted list: " + e.getMessage());
        }
    }


    /**
     * Stores the enum name, which matches the strings sortList switches on.
     * shared_prefrencePrompster is only assigned by the String overload, so that overload must
     * have run on this instance before this one is called.
     */
    public void saveSortOrder( SortingType sortingType, Context context) {
        shared_prefrencePrompster.setSorting(sortingType.name());
    }

    public void applySortingOrder(String sorting, Context context) {

        sortList(sorting, context);
    }

    /**
     * Matches exact, case-sensitive names of SortingType. Any other value, including the empty
     * default from preferences, leaves the list untouched, and a null string throws
     * NullPointerException at the switch.
     */
    public void sortList(String sorting, Context context) {
        switch (sorting) {
            case "ALPHABETICAL":
                sortListAlphabetically(context);
                break;
            case "Z_TO_A":
                sortListZToA(context);
                break;
            case "NEWEST_DATE":
                sortListByNewestDate(context);
                break;
            case "OLDEST_DATE":
                sortListByOldestDate(context);
                break;
            default:
                break;
        }
    }

    // Applies the stored sorting order to the list
    public void initializeList(Context context, String sorting) {
        applySortingOrder(sorting, context);
    }

    /**
     * Returns null when the file is missing or unreadable, because the exception is caught. The
     * cast to List of Task is unchecked.
     */
    private List<Task> loadSortedList(String filename, Context context) {
        List<Task> sortedList = null;
        try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(filename))) {
            sortedList = (List<Task>) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return sortedList;
    }


    /**
     * Case-insensitive ascending order, e.g. "apple" before "Banana". Collections.sort is stable,
     * so equal titles keep their relative order.
     */
    public void sortListAlphabetically(Context context) {
        Collections.sort(mSearchResultSongsList, new Comparator<Task>() {
            @Override
            public int compare(Task t1, Task t2) {
                return t1.getSong().compareToIgnoreCase(t2.getSong());
            }
        });
        if (context != null) {
            saveSortedList(mSearchResultSongsList, "sortedList", context);
        } else {
            Log.e("HomeScriptsAdapter", "Context is null");
        }

    }

    /**
     * Same comparison with the arguments swapped, so "Banana" comes before "apple".
     */
    public void sortListZToA(Context context) {
        Collections.sort(mSearchResultSongsList, new Comparator<Task>() {
            @Override
            public int compare(Task t1, Task t2) {
                return t2.getSong().compareToIgnoreCase(t1.getSong());
            }
        });
        if (context != null) {
            saveSortedList(mSearchResultSongsList, "sortedList", context);
        } else {
            Log.e("HomeScriptsAdapter", "Context is null");
        }
    }

    /**
     * Each comparison parses both dates as dd/MM/yyyy and compares them in reverse, so a date on
     * the 5th of a month sorts ahead of the 1st of that month. A date that fails to parse makes
     * the pair compare as equal rather than stopping the sort.
     */
    public void sortListByNewestDate(Context context) {
        if (mSearchResultSongsList != null) {
            Collections.sort(mSearchResultSongsList, new Comparator<Task>() {
                @Override
                public int compare(Task t1, Task t2) {
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        Date date1 = format.parse(t1.getDate());
                        Date date2 = format.parse(t2.getDate());
                        return date2.compareTo(date1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
            if (context != null) {
                saveSortedList(mSearchResultSongsList, "sortedList", context);
            } else {
                Log.e("HomeScriptsAdapter", "Context is null");
            }
        } else {
            Log.e("HomeScriptsAdapter", "mSearchResultSongsList is null");
        }
    }


    /**
     * Same parsing as the newest-first sort but in ascending order. This method skips the null
     * check on the list that sortListByNewestDate makes.
     */
    public void sortListByOldestDate(Context context) {
        Collections.sort(mSearchResultSongsList, new Comparator<Task>() {
            @Override
            public int compare(Task t1, Task t2) {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date date1 = format.parse(t1.getDate());
                    Date date2 = format.parse(t2.getDate());
                    return date1.compareTo(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        if (context != null) {
            saveSortedList(mSearchResultSongsList, "sortedList", context);
        } else {
            Log.e("HomeScriptsAdapter", "Context is null");
        }
    }

    /**
     * Replaces the list's contents in place rather than the reference, so the caller's list
     * changes too. When the file can't be read, the list and display stay as they are.
     */
    public void loadSortedListOnStart(Context context) {
        List<Task> loadedList = loadSortedList("sortedList", context);
        if (loadedList != null) {
            if (mSearchResultSongsList == null) {
                mSearchResultSongsList = new ArrayList<>();
            } else {
                mSearchResultSongsList.clear();
            }
            mSearchResultSongsList.addAll(loadedList);
            notifyDataSetChanged();
        }
    }

    /**
     * Fetches the shared instance and keeps it in the field, which the SortingType overload then
     * reuses.
     */
    public void saveSortOrder(String sortOrder, Context context) {
        shared_prefrencePrompster = Shared_PrefrencePrompster.getInstance(context);
        shared_prefrencePrompster.setSorting(sortOrder);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The full sort, plus the file write when context is set, runs for every row bound and
        // before the row is read, so position always indexes the freshly sorted list.
        initializeList(context, preferences.getString("sorting", ""));
        tv_welcome = holder.itemView.findViewById(R.id.tv_welcome);
        tv_time = holder.itemView.findViewById(R.id.tv_time);
        rl_dataa = holder.itemView.findViewById(R.id.rl_dataa);

        tv_welcome.setText(mSearchResultSongsList.get(position).getSong());

        tv_time.setText(mSearchResultSongsList.get(position).getDate());

        rl_dataa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is the one captured at bind time, so the click reports the index
                // this row had when it was last bound.
                homeScreen.onItemClick(position);
            }
        });
        // A row is ticked when its id and song are in the selection lists, so a recycled row
        // shows the song it is bound to now. With select-all, checkall and a ticked row pick the
        // checked icon, and each such bound row also notifies the home screen.
        boolean ticked = selectedIds.contains(mSearchResultSongsList.get(position).getId2())
                && selectedSongs.contains(mSearchResultSongsList.get(position).getSong());
        if (selectAll) {
            if (checkall && ticked) {
                if (homeScreen != null) {

                    homeScreen.changeValue();
                }
                holder.inactive.setVisibility(View.GONE);
                holder.active.setVisibility(View.VISIBLE);
            } else {
                holder.active.setVisibility(View.GONE);
                holder.inactive.setVisibility(View.VISIBLE);
            }
        } else if (select) {
            holder.active.setVisibility(ticked ? View.VISIBLE : View.GONE);
            holder.inactive.setVisibility(ticked ? View.GONE : View.VISIBLE);
        }
        // Ticking shows the checked icon, records the row's id and song, and notifies the home
        // screen. Unticking below does not notify it.
        holder.inactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeScreen != null) {
                    homeScreen.changeValue();
                }
                holder.inactive.setVisibility(View.GONE);
                holder.active.setVisibility(View.VISIBLE);
                selectedIds.add(mSearchResultSongsList.get(position).getId2());
                selectedSongs.add(mSearchResultSongsList.get(position).getSong());
            }
        });

        holder.active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.active.setVisibility(View.GONE);
                holder.inactive.setVisibility(View.VISIBLE);
                selectedIds.remove(mSearchResultSongsList.get(position).getId2());
                selectedSongs.remove(mSearchResultSongsList.get(position).getSong());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSearchResultSongsList.size();
    }

    /**
     * These constant names are the exact strings that sortList matches and that
     * saveSortOrder(SortingType, Context) stores.
     */
    public enum SortingType {
        ALPHABETICAL,
        Z_TO_A,
        NEWEST_DATE,
        OLDEST_DATE
    }

    /**
     * Looks up the row views once when a holder is created and sets the first state of the tick
     * icons from the shared select flags at that moment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView inactive;
        public ImageView active;
        TextView tv_welcome, tv_time, tv_size;
        private Recycler_item_click mlistener;
        RelativeLayout rl_dataa;


        public ViewHolder(View itemView, Recycler_item_click listener) {
            super(itemView);

            mlistener = listener;
            tv_welcome = itemView.findViewById(R.id.tv_welcome);
            rl_dataa = itemView.findViewById(R.id.rl_dataa);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_size = itemView.findViewById(R.id.tv_size);
            inactive = itemView.findViewById(R.id.inactive);
            active = itemView.findViewById(R.id.active);

            // With select and selectAll both set, the checked icon shows. With select alone, the
            // unchecked icon shows. Without select, the unchecked icon is hidden.
            if (select) {
                if (selectAll) {
                    active.setVisibility(View.VISIBLE);
                } else {
                    inactive.setVisibility(View.VISIBLE);
                }
            } else {
                inactive.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
