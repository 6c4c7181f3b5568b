#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes.jar on the class path (the app's
# in target/classes, Robolectric's in target/test-classes), then has aapt package the manifest
# with Alipay's resources into the resource apk that Robolectric reads, keeping only the
# generated com.alipay.sdk.R (the app's own R classes are committed).
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes test-classes aapt generated-sources/aapt/com
for aar in aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  case $(basename "$aar") in monitor-*|espresso-*) out=test-classes ;; *) out=classes ;; esac
  if [ -f "$dir/classes.jar" ]; then (cd "$out" && jar xf "../$dir/classes.jar"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S aar/alipaysdk-android-15.8.40/res \
  -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ -J aapt --extra-packages com.alipay.sdk
rm -rf generated-sources/aapt/com/alipay
cp -r aapt/com/alipay generated-sources/aapt/com/
