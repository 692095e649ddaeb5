/*
 * Shows time log entries from a caller-supplied list in a RecyclerView and tracks which row's
 * audio is selected and playing. Binding formats the stored timestamps into a date, start and end
 * clock times and an elapsed time. An audio section appears only for logs that have an audio URL.
 * A play/pause tap records the row as selected and hands its URL and position to TimeLogListener.
 * The caller reports playback state back through setPlaying, which redraws all rows so the
 * selected row can show a different icon.
 */
package com.gardavik.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.task.TimeLog;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

public class TimeLogAdapter extends RecyclerView.Adapter<TimeLogAdapter.TimeLogViewHolder> {
   private Context context;
   private ArrayList<TimeLog> timeLogs;
   private TimeLogListener listener;
   /**
    * Index of the row whose audio was last tapped or reported. -1 means none, because it matches
    * no position.
    */
   private int selectedPosition = -1;
   /**
    * Decides the icon together with selectedPosition; both are read on every bind.
    */
   private boolean isPlaying = false;

   public TimeLogAdapter(Context context, ArrayList<TimeLog> arrayList, TimeLogListener listener) {
      this.context = context;
      this.timeLogs = arrayList;
      this.listener = listener;
   }

   @Override
   public void onBindViewHolder(TimeLogAdapter.TimeLogViewHolder timeloghistory_viewholder, int i) {
      String date = ((TimeLog) this.timeLogs.get(i)).getDate();
      // Every timestamp is parsed with yyyy-MM-dd'T'HH:mm:ss.SSSZ. The date is shown as
      // dd/MM/yyyy, and start and end times as 24-hour HH:mm.
      timeloghistory_viewholder.dateView
          .setText(DateUtils2.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"));
      timeloghistory_viewholder.whoView
          .setText(timeLogs.get(i).getUserName());
      timeloghistory_viewholder.startTimeView
          .setText(DateUtils2.formatDate(timeLogs.get(i).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm"));
      timeloghistory_viewholder.endTimeView
          .setText(DateUtils2.formatDate(timeLogs.get(i).getEndTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm"));
      timeloghistory_viewholder.progressView
          .setText(timeLogs.get(i).getProgress() + "%");
      // Elapsed time is computed from the same two timestamps with the same pattern, so it agrees
      // with the start and end shown.
      timeloghistory_viewholder.totalTimeView
          .setText(DateUtils2.getTimeDifference(timeLogs.get(i).getStartTime(), timeLogs.get(i).getEndTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
      String audio_url = ((TimeLog) this.timeLogs.get(i)).getAudioUrl();
      // A null or empty URL hides the audio section. Both branches set visibility because holders
      // are recycled.
      if(audio_url != null && !audio_url.isEmpty()) {
         RelativeLayout relativeLayout = timeloghistory_viewholder.audioLayout;
         relativeLayout.setVisibility(View.VISIBLE);
         // Keeps only the part after the last slash, so .../logs/a1.mp3 gives a1.mp3. A URL with
         // no slash gives lastIndexOf -1, so the whole string is kept.
         String audio_url_name = audio_url.substring(audio_url
             .lastIndexOf("/") + 1);
         timeloghistory_viewholder.audioNameView
             .setText("Audio File: " + audio_url_name);
         // Only the selected row, and only while playing, gets iv_play. Every other audio row,
         // including the selected one when not playing, gets iv_pause.
         if(this.selectedPosition == i && this.isPlaying) {
            ImageView iv_play = timeloghistory_viewholder.playPauseView;
            iv_play.setImageResource(R.drawable.iv_play);
         } else {
            ImageView iv_pause = timeloghistory_viewholder.playPauseView;
            iv_pause.setImageResource(R.drawable.iv_pause);
         }
      } else {
         RelativeLayout audioLayout = timeloghistory_viewholder.audioLayout;
         audioLayout.setVisibility(View.GONE);
      }

   }

   @Override
   public TimeLogAdapter.TimeLogViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.row_time_logs, parent, false);
      return new TimeLogAdapter.TimeLogViewHolder(view);
   }

   /**
    * Both fields change together, then every row rebinds, because the old and new selected rows
    * may be anywhere in the list.
    */
   public void setPlaying(int selectedPosition, boolean isPlaying) {
      this.selectedPosition = selectedPosition;
      this.isPlaying = isPlaying;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.timeLogs.size();
   }

   class TimeLogViewHolder extends RecyclerView.ViewHolder {
      TextView dateView;
      TextView whoView;
      TextView startTimeView;
      TextView endTimeView;
      TextView totalTimeView;
      TextView progressView;
      private TextView audioNameView;
      private ImageView playPauseView;
      private RelativeLayout audioLayout;

      public TimeLogViewHolder(View view) {
         super(view);
         this.dateView = view.findViewById(R.id.tv_date);
         this.whoView = view.findViewById(R.id.tv_who_name);
         this.startTimeView = view.findViewById(R.id.tv_start_time);
         this.endTimeView = view.findViewById(R.id.tv_end_time);
         this.totalTimeView = view.findViewById(R.id.tv_total_time);
         this.progressView = view.findViewById(R.id.tv_progress);
         this.audioNameView = view.findViewById(R.id.tv_audio_name);
         this.playPauseView = view.findViewById(R.id.iv_play_pause);
         this.audioLayout = view.findViewById(R.id.ll_audio_layout);
         this.playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               TimeLogViewHolder time_holder = TimeLogViewHolder.this;
               int position = time_holder.getAdapterPosition();
               if(position == RecyclerView.NO_POSITION) {
                  return;
               }
               // The selection is stored before the listener runs, but the icon changes only after
               // setPlaying triggers a rebind.
               TimeLogAdapter.this.selectedPosition = position;
               TimeLogAdapter.this.listener.onPlayClick(((TimeLog) TimeLogAdapter.this.timeLogs.get(TimeLogAdapter.this.selectedPosition)).getAudioUrl(), TimeLogAdapter.this.selectedPosition);
            }
         });
      }
   }

   public interface TimeLogListener {
      void onPlayClick(String audioUrl, int position);
   }
}
