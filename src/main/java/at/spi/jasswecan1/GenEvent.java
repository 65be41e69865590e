/*
 * Observer hub: setOnNewGSStatusListener stores listeners in a list, and doNewStatusEvt calls each
 * of them in registration order with the given action. A listener added twice is called twice.
 */
package at.spi.jasswecan1;

import java.util.ArrayList;

    public class GenEvent {
         enum  enActionStatus {DoInit ,StartGetSoll,EditJassBefore,deleteJass,ShowNextDealer,EditActJass}
        ArrayList<GSEventHappened> eventHappenedObservers = new ArrayList<>();

        public interface GSEventHappened {
            void onNewGSStatus(enActionStatus action);
        }
        public void setOnNewGSStatusListener(GSEventHappened observer) {
                eventHappenedObservers.add(observer);
        }
        public void doNewStatusEvt(enActionStatus action) {
            for (int i = 0; i < eventHappenedObservers.size(); i++) {
                eventHappenedObservers.get(i).onNewGSStatus(action);
            }
        }

    }
