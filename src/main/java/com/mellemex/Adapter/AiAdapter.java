/*
 * Lists saved AI questions with their timestamps and keeps the backing list sorted by the order
 * stored under the "sorting" preference. sortList picks a comparator by name, sorts data in place
 * and serializes the result to the private file sortedList. loadSortedListOnStart reads that file
 * back into data and refreshes the view. Each bind first re-applies the stored order, then fills
 * in the question text and converts the timestamp to Asia/Kolkata time. Row taps are forwarded as
 * positions to OnAIItemClickListener.
 */
package com.mellemex.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.SaveAI;
import com.mellemex.sspai.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AiAdapter extends RecyclerView.Adapter<CommonViewholder> {
    Context context;
    /**
     * The constructor replaces this default with the caller's list, so sorting reorders the
     * caller's list too, and a null argument makes getItemCount throw.
     */
    ArrayList<SaveAI> data = new ArrayList<>();
    OnAIItemClickListener listener;
    private SharedPreferences preferences;
    public AiAdapter(Context context, ArrayList<SaveAI> data, OnAIItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        // Read during every bind for the "sorting" key.
        preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the whole file each time. An element that is not Serializable raises
     * NotSerializableException, an IOException, which is only logged.
     */
    private void saveSortedList(List<SaveAI> sortedList, String filename, Context context) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(filename, Context.MODE_PRIVATE))) {
            out.writeObject(sortedList);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("HomeScriptsAdapter", "Error saving sorted list: " + e.getMessage());
        }
    }
    /**
     * applySortingOrder and initializeList below both just forward to sortList.
     */
    public void applySortingOrder(String sortingOrder, Context context) {
        sortList(sortingOrder, context);
    }
    /**
     * Matches the exact SortingType names; any other string, including the empty default from
     * preferences, leaves both the order and the file unchanged.
     */
    public void sortList(String sortingType, Context context) {
        switch (sortingType) {
            case "ALPHABETICAL":
                sortListAlphabetically(context);
                break;
            case "Z_TO_A":
                sortListZToA(context);
                break;
            case "OLDEST_DATE":
                sortListByOldestDate(context);
                break;
            case "NEWEST_DATE":
                sortListByNewestDate(context);
                break;
            default:
                break;
        }
    }

    public void initializeList(Context context, String sortingOrder) {
        applySortingOrder(sortingOrder, context);
    }

    /**
     * Returns null when the file is missing, unreadable or holds an unknown class. The cast is
     * unchecked, so a wrong element type surfaces only when items are read.
     */
    private List<SaveAI> loadSortedList(String filename, Context context) {
        List<SaveAI> sortedList = null;
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(filename))) {
            sortedList = (List<SaveAI>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return sortedList;
    }
    public void sortListAlphabetically(Context context) {
        Collections.sort(data, new Comparator<SaveAI>() {
            @Override
            public int compare(SaveAI task1, SaveAI task2) {
                // Case is ignored, so "apple" sorts before "Banana"; a null question throws
                // NullPointerException.
                return task1.getAiquestion().compareToIgnoreCase(task2.getAiquestion());
            }
        });
        if (context != null) {
            saveSortedList(data, "sortedList", context);
        } else {
            Log.e("HomeScriptsAdapter", "Context is null");
        }
    }
    public void sortListZToA(Context context) {
        Collections.sort(data, new Comparator<SaveAI>() {
            @Override
            public int compare(SaveAI task1, SaveAI task2) {
                // Swapping the arguments reverses the order, giving Z to A.
                return task2.getAiquestion().compareToIgnoreCase(task1.getAiquestion());
            }
        });
        if (context != null) {
            saveSortedList(data, "sortedList", context);
        } else {
            Log.e("HomeScriptsAdapter", "Context is null");
        }
    }
    public void sortListByNewestDate(Context context) {
        if (data != null) {
            Collections.sort(data, new Comparator<SaveAI>() {
                @Override
                public int compare(SaveAI task1, SaveAI task2) {
                    // The Z is a quoted literal, so both timestamps are read in the device's
                    // default zone; because both sides are read the same way, their relative order
                    // is kept. Parse failures are logged and count as equal.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    try {
                        Date date1 = sdf.parse(task1.getDate());
                        Date date2 = sdf.parse(task2.getDate());
                        // The arguments are reversed so the later timestamp comes first.
                        return date2.compareTo(date1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            if (context != null) {
                saveSortedList(data, "sortedList", context);
            } else {
                Log.e("HomeScriptsAdapter", "Context is null");
            }
        } else {
            Log.e("HomeScriptsAdapter", "mSearchResultSongsList is null");
        }
    }
    public void sortListByOldestDate(Context context) {
        Collections.sort(data, new Comparator<SaveAI>() {
            @Override
            public int compare(SaveAI task1, SaveAI task2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                try {
                    Date date1 = sdf.parse(task1.getDate());
                    Date date2 = sdf.parse(task2.getDate());
                    // The earlier timestamp comes first.
                    return date1.compareTo(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        if (context != null) {
            saveSortedList(data, "sortedList", context);
        } else {
            Log.e("HomeScriptsAdapter", "Context is null");
        }
    }
    /**
     * Clears and refills the existing list rather than replacing it, so the caller's list sees the
     * loaded order. If the file cannot be read, data and the view stay as they are.
     */
    public void loadSortedListOnStart(Context context) {
        List<SaveAI> sortedList = loadSortedList("sortedList", context);

        if (sortedList != null) {
            if (data == null) {
                data = new ArrayList<>();
            } else {
                data.clear();
            }

            data.addAll(sortedList);
            notifyDataSetChanged();
        }
    }
    @Override
        public CommonViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aiadapter, parent, false);
            return new CommonViewholder(view);
        }

        @Override
        public void onBindViewHolder(CommonViewholder holder, int position) {
        // Sorting runs again and the file is rewritten on every bind, before the row at position
        // is read, so the row shows the item at that position in the newly sorted order.
        initializeList(context, preferences.getString("sorting", ""));
            TextView tvQuestion = holder.itemView.findViewById(R.id.tv_welcome55);
            TextView tvDate = holder.itemView.findViewById(R.id.tv_time2);
            RelativeLayout rl_data = holder.itemView.findViewById(R.id.rl_dataa5);
            tvQuestion.setText(data.get(position).getAiquestion());

            // getDate must be ISO-8601 text with a zone or offset, such as a trailing Z, or
            // ZonedDateTime.parse throws DateTimeParseException.
            String date = data.get(position).getDate().toString();
            ZonedDateTime zonedDateTime = null;
            // ZonedDateTime needs API 26. The trailing Z parses as UTC, and on older devices tvDate
            // keeps whatever text it had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                zonedDateTime = ZonedDateTime.parse(date);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Converts the instant to Asia/Kolkata regardless of the device zone. A UTC time
                // of 10:00:00 shows as 15:30:00, since that zone is five and a half hours ahead.
                // The month abbreviation follows the default locale.
                ZoneId indianZone = ZoneId.of("Asia/Kolkata");
                ZonedDateTime indianDateTime = zonedDateTime.withZoneSameInstant(indianZone);
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy HH:mm:ss");
                String formattedDate = indianDateTime.format(formatter);
                tvDate.setText(formattedDate);
            }

            rl_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at this bind, which indexes data in its order
                    // at that moment.
                    listener.onClick(position);
                }
            });
        }


    @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Receives only the adapter position, not the SaveAI itself.
         */
        public interface OnAIItemClickListener {
            void onClick(int position);
        }
        /**
         * The constant names equal the strings sortList matches, so SortingType.NEWEST_DATE.name()
         * selects newest first.
         */
        public enum SortingType {
        ALPHABETICAL,
        Z_TO_A,
        NEWEST_DATE,
        OLDEST_DATE
    }
    }
